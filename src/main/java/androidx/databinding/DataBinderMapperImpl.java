package androidx.databinding;

/**
 * Normally generated into the application by the data binding compiler: DataBindingUtil
 * instantiates androidx.databinding.DataBinderMapperImpl, which is not in the runtime AAR.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.zx.xiaohui.DataBinderMapperImpl());
  }
}
