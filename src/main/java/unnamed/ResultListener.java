package unnamed;

public interface ResultListener {
    void onResult(ClientResult clientResult);
}
