package com.google.firebase.messaging;

/**
 * Stand-in for a Firebase Cloud Messaging message. Nothing reads its content, so it carries none.
 */
public class RemoteMessage {
}
