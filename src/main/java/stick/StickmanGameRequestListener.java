package stick;

// The game's callback: told once a settings request has ended, and whether it succeeded
public interface StickmanGameRequestListener {
    void onRequestFinished(boolean success);
}
