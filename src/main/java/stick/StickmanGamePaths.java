package stick;

// The nodes of the registration database
class StickmanGamePaths {
    static final String root = "stick";
    static final String devices = "devices";
    static final String daily = "daily";
}
