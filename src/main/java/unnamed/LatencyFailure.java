package unnamed;

/** A latency test that could not measure: no tone heard, no microphone, or no output. */
public final class LatencyFailure implements TaskStatus {
    public final AudioIssue issue;

    public LatencyFailure(AudioIssue issue) {
        this.issue = issue;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof LatencyFailure && ((LatencyFailure) obj).issue == issue;
    }

    @Override
    public int hashCode() {
        return issue.hashCode();
    }

    @Override
    public String toString() {
        return "Failure(issue=" + issue + ")";
    }
}
