package androidx.databinding;

/**
 * The root mapper that the data-binding compiler generates and DataBindingUtil instantiates: it hands layouts to the
 * app's mapper, com.quaranix.messenger.android.DataBinderMapperImpl (and, through it, to the library's).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.quaranix.messenger.android.DataBinderMapperImpl());
    }
}
