package androidx.databinding;

/**
 * Hand-written in place of the data binding compiler's output: the merged mapper that
 * DataBindingUtil loads, holding the app's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.taltelin.mobile.DataBinderMapperImpl());
  }
}
