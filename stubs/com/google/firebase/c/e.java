package com.google.firebase.c;

/**
 * Stand-in for Firebase Remote Config's settings and their builder a_2; they hold nothing.
 */
public class e {

    public static class a_2 {
        public e a() {
            return new e();
        }
    }
}
