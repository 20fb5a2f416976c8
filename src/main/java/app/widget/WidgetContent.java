package app.widget;

import androidx.lifecycle.LiveData;

/** What a contact card shows (bound by ContactDetailsBindingImpl). */
public class WidgetContent {

    /** One contact: fixed texts, and the location, department and role that may still load. */
    public static class ItemState {
        public String name;
        public String title;
        public String email;
        public String phone;
        public String address;
        public LiveData<String> location;
        public LiveData<String> department;
        public LiveData<String> role;
    }
}
