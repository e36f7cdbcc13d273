package com.miraro.chatbot.utils;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * Media uploads in progress, newest last.
 */
public class TaskQueue {
    public static LinkedList<HashMap> tasks = new LinkedList<>();
}
