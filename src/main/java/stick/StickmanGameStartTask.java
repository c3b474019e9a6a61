package stick;

// Counts the session once the start has settled
class StickmanGameStartTask implements Runnable {
    @Override
    public void run() {
        StickmanGameApp.setSessionCount(StickmanGameApp.getSessionCount() + 1);
    }
}
