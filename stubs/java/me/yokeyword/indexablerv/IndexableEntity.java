package me.yokeyword.indexablerv;

/**
 * Stands in for IndexableRecyclerView's me.yokeyword.indexablerv.IndexableEntity (an item of an A-Z indexed list; the
 * library is not served on Maven Central): the field the list indexes by and its pinyin.
 */
public interface IndexableEntity {
    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    void setFieldPinyinIndexBy(String pinyin);
}
