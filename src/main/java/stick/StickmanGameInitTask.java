package stick;

// Starts the device registration once the start-up has settled
class StickmanGameInitTask implements Runnable {
    @Override
    public void run() {
        StickmanGameApp.initRemoteConfig(StickmanGameUtils.context);
    }
}
