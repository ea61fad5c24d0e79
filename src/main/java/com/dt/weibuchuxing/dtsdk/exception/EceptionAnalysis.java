/*
 * Formats one stack frame as four labelled lines (class, method, file, line number) separated by
 * CRLF, with no line break after the line number.
 */
package com.dt.weibuchuxing.dtsdk.exception;

/**
 * 异常分析：把出错的那一帧写成可读的文字
 */
public class EceptionAnalysis {

    public static String setStackTraceElements(StackTraceElement element) {
        StringBuffer sb = new StringBuffer();
        sb.append("出错类：").append(element.getClassName()).append("\r\n");
        sb.append("出错方法：").append(element.getMethodName()).append("\r\n");
        sb.append("出错文件：").append(element.getFileName()).append("\r\n");
        sb.append("出错行号：").append(element.getLineNumber());
        return sb.toString();
    }
}
