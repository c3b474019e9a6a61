package stick;

// Finishes the game when it is still in the background after a pause
class StickmanGamePauseTask implements Runnable {
    @Override
    public void run() {
        if (!StickmanGameApp.isForeground) {
            StickmanGameApp.finishActivity();
        }
    }
}
