/*
 * Defines the symbols of a path syntax and a tokenizer that turns a trimmed path string into
 * tokens appended to a list the caller supplies; each token is either a fixed kind from the enum
 * or an identifier record.
 */
package io.github.tt432.chin.util;

import java.util.List;

public class DataPath<T> {
    public static final char ROOT = '$';
    public static final String CURRENT_OBJECT = "@";
    public static final String CHILD_OPERATOR = ".";
    public static final String CHILD_AND_SUBSCRIPT_OPERATOR_LEFT = "[";
    public static final String CHILD_AND_SUBSCRIPT_OPERATOR_RIGHT = "]";
    public static final String UNION = ",";
    public static final String SLICE = ":";
    public static final String RECURSIVE_DESCENT = "..";
    public static final String WILDCARD = "*";

    /**
     * The trimmed path must be non-empty, or charAt(0) throws; any first character other than '$'
     * raises IllegalStateException, and a bare "$" fails at charAt(1) after ROOT was already added
     * to r.
     */
    static void tokens(String path, List<TokenType> r) {
        path = path.trim();

        char c = path.charAt(0);
        switch (c) {
            case ROOT -> {
                r.add(EnumTokenType.ROOT);
                switch (path.charAt(1)) {
                    case '.' -> {

                    }
                }
            }
            default -> throw new IllegalStateException("Unexpected start token: " + path);
        }

    }

    interface TokenType {
    }

    enum EnumTokenType implements TokenType {
        ROOT, CURRENT_OBJECT,
        CHILD_OPERATOR, CHILD_AND_SUBSCRIPT_OPERATOR_LEFT, CHILD_AND_SUBSCRIPT_OPERATOR_RIGHT
    }

    /**
     * Holds an identifier's text so the token list can mix fixed kinds with names.
     */
    record IdTokenType(String id) implements TokenType {
    }
}
