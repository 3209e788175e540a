package androidx.databinding;

/** The mapper DataBindingUtil loads: the app's layouts, then the libraries' through its dependencies. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.garlano.digital_health_android.DataBinderMapperImpl());
    }
}
