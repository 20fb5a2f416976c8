package androidx.databinding;

/**
 * The root mapper that the data-binding compiler generates and DataBindingUtil instantiates: it hands layouts to the
 * app's mapper, com.quaranix.messenger.android.DataBinderMapperImpl, loaded by name so the app starts without it.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.quaranix.messenger.android.DataBinderMapperImpl");
        addMapper(new app.onboarding.OnBoardingBinderMapper());
    }
}
