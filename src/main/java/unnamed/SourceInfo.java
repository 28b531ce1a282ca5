package unnamed;

/** The source part of a remote config answer: whether the source is on, and the user id it names. */
public class SourceInfo {
    public boolean enabled;
    public String userId;
    public long updateTime;
}
