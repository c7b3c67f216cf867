package ai.cyvevia.video.state;

/** The work succeeded with {@link #data} (the removed preset's id, for a preset page's removal). */
public final class Success<T> implements Result<T> {
    public final T data;

    public Success(T data) {
        this.data = data;
    }
}
