package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by name, as the data binding compiler generates it: it merges
 * the app's mapper (which adds the adapters library's mapper as its dependency).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.pridedex.note.DataBinderMapperImpl());
  }
}
