package indexer.list.model;

/**
 * Stands in for IndexableRecyclerView's IndexableEntity (an item of an A-Z indexed list; the
 * library is not served on Maven Central): the field the list indexes by and its pinyin.
 */
public interface FieldIndexable {
    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    void setFieldPinyinIndexBy(String pinyin);
}
