/*
 * Pairs a value with the epoch-millisecond time it was saved, so readers such as the BBS symptom
 * cache can check its age.
 */
package app.share;

public class TimedData<T> {
    public long timeMillis;
    public T data;

    @Override
    public String toString() {
        return "TimeWrapedData{" +
                "timeInMil=" + timeMillis +
                ", data=" + data +
                '}';
    }

    public TimedData(long timeMillis, T data) {
        this.timeMillis = timeMillis;
        this.data = data;
    }
}
