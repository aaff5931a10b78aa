package core.common.app.callback;

/** A click on one item of type T (MainPostView's gift listener). */
public interface ItemClickListener<T> {
    void onItemClick(T item);
}
