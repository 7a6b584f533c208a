/*
 * Renders a throwable and its cause chain as one text block, innermost cause first and each
 * enclosing throwable after it with a " Caused by: " prefix. Frames come from each throwable's
 * printStackTrace output, and frames a cause shares with the throwable that wraps it are dropped
 * so that repeated tails print once.
 */
package com.rensatra.ics.utils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Throwable相关工具
 *
 */
public class ThrowableUtils {
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");

    //得到异常树的内容
    public static String getStackTraceChain(Throwable throwable) {
        List<Throwable> visitedThrowables = new ArrayList<>();
        Throwable throwableData = throwable;

        // Stops at the end of the chain or at the first throwable already seen, so a cyclic cause
        // chain still ends; a null argument leaves the list empty and the get below throws
        // IndexOutOfBoundsException.
        while (throwableData != null && !visitedThrowables.contains(throwableData)) {
            visitedThrowables.add(throwableData);
            throwableData = throwableData.getCause();
        }

        // 从最深的cause开始输出，其余异常以" Caused by: "开头
        int numberOfThrowables = visitedThrowables.size();
        List<String> stackTrace = new ArrayList<>();
        int previousIndex = numberOfThrowables - 1;
        List<String> previousThrowableTrace = getStackTraceLines(visitedThrowables.get(previousIndex));

        // Each pass prints throwable i with its frames already trimmed against throwable i-1, its
        // wrapper; the outermost, i == 0, prints last and untrimmed. For A caused by B the output
        // is B, B's frames not shared with A, then " Caused by: " A with all of A's frames.
        for (int i = numberOfThrowables - 1; i >= 0; i--) {
            List<String> currentThrowableTrace;

            if (i != 0) {
                currentThrowableTrace = getStackTraceLines(visitedThrowables.get(i - 1));
                removeCommonFrames(previousThrowableTrace, currentThrowableTrace);
            } else {
                currentThrowableTrace = previousThrowableTrace;
            }

            String throwableSeparator = visitedThrowables.get(i).toString();

            if (i != previousIndex) {
                throwableSeparator = " Caused by: " + throwableSeparator;
            }

            stackTrace.add(throwableSeparator);
            stackTrace.addAll(previousThrowableTrace);
            previousThrowableTrace = currentThrowableTrace;
        }

        StringBuilder traceBuilder = new StringBuilder();
        for (String line : stackTrace) {
            traceBuilder.append(line);
            traceBuilder.append(LINE_SEPARATOR);
        }

        return traceBuilder.toString();
    }


    // 从末尾对齐比较，删除左侧与右侧相同位置上相同的行
    private static void removeCommonFrames(List<String> leftFrames, List<String> rightFrames) {
        int leftIndex = leftFrames.size() - 1;
        int rightIndex = rightFrames.size() - 1;
        // Walks both lists from their ends in step and removes each left frame equal to the right
        // frame at the same distance from the end, without stopping at the first mismatch;
        // removing while moving backward keeps the lower indices valid.
        for (; leftIndex >= 0 && rightIndex >= 0; leftIndex--, rightIndex--) {
            if (leftFrames.get(leftIndex).equals(rightFrames.get(rightIndex))) {
                leftFrames.remove(leftIndex);
            }
        }
    }

    //得到异常的内容
    private static List<String> getStackTraceLines(Throwable throwable) {
        final StringWriter sw = new StringWriter();
        final PrintWriter pw = new PrintWriter(sw, true);
        throwable.printStackTrace(pw);
        final String stackTrace = sw.toString();
        // StringTokenizer treats each separator character as a delimiter and skips empty tokens,
        // so blank lines disappear.
        final StringTokenizer stringTokenizer = new StringTokenizer(stackTrace, LINE_SEPARATOR);
        List<String> stackTraceLines = new ArrayList<>();

        boolean stacktraceBegins = false;
        while (stringTokenizer.hasMoreTokens()) {
            String element = stringTokenizer.nextToken();
            int atIndex = element.indexOf("at");

            // A frame line is one whose text before the first "at" is blank, such as a tab then
            // "at"; the header line is skipped, and the first non-frame line after frames begin,
            // such as a Caused by or "... more" line, ends the scan, so only this throwable's own
            // frames are kept.
            if (atIndex != -1 && element.substring(0, atIndex).trim().isEmpty()) {
                stackTraceLines.add(element);
                stacktraceBegins = true;
            } else if (stacktraceBegins) {
                break;
            }
        }

        return stackTraceLines;
    }
}
