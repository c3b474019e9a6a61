// Stand-in for Firebase's app options (not served here).
package com.google.firebase;

public class FirebaseOptions {
    private FirebaseOptions() {
    }

    /**
     * The setters drop their arguments here, while Firebase's builder stores them in the options
     * it builds.
     */
    public static class Builder {
        public Builder setApplicationId(String applicationId) {
            return this;
        }

        public Builder setApiKey(String apiKey) {
            return this;
        }

        public Builder setDatabaseUrl(String databaseUrl) {
            return this;
        }

        public Builder setStorageBucket(String storageBucket) {
            return this;
        }

        public Builder setProjectId(String projectId) {
            return this;
        }

        public FirebaseOptions build() {
            return new FirebaseOptions();
        }
    }
}
