package com.eltefen.englishurdudict;

import java.util.ArrayList;

/**
 * Settings of the next quiz round. QuizFragment writes them before it opens Question, which reads
 * them in onCreate.
 */
public class QuizConfig {
    public static String levelName;
    public static String levelCode;
    public static int level;
    public static int questionLimit;
    public static ArrayList<QuizQuestion> questions = new ArrayList<QuizQuestion>();
}
