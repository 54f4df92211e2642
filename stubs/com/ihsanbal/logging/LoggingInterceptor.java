package com.ihsanbal.logging;

import android.util.Log;

import okhttp3.Interceptor;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Stand-in for the ihsanbal LoggingInterceptor (a library not served here): its builder hands on
 * to okhttp's HttpLoggingInterceptor, which logs through android.util.Log with the request and
 * response tags, and logs nothing unless loggable.
 */
public final class LoggingInterceptor {

    public static final class Builder {

        private Level level = Level.BASIC;
        private int priority = Log.DEBUG;
        private boolean loggable = true;
        private String requestTag = "Request";
        private String responseTag = "Response";

        public Builder setLevel(Level level) {
            this.level = level;
            return this;
        }

        public Builder log(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder loggable(boolean loggable) {
            this.loggable = loggable;
            return this;
        }

        public Builder request(String tag) {
            requestTag = tag;
            return this;
        }

        public Builder response(String tag) {
            responseTag = tag;
            return this;
        }

        /**
         * build returns okhttp's HttpLoggingInterceptor here, while the ihsanbal library's build
         * returns a LoggingInterceptor that is itself the Interceptor.
         */
        public Interceptor build() {
            // okhttp starts the lines about a response with "<--".
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(message ->
                    Log.println(priority, message.startsWith("<--") ? responseTag : requestTag, message));
            return interceptor.setLevel(loggable ? HttpLoggingInterceptor.Level.valueOf(level.name()) : HttpLoggingInterceptor.Level.NONE);
        }
    }
}
