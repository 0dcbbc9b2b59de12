/*
 * Applies one of four transforms chosen by the mode fixed at construction. Mode 0 maps any
 * non-null Boolean to TRUE, and mode 1 reformats a name string. Mode 2 steps an SqlStatement once
 * and returns the step result. Any other mode steps a statement until no rows remain, collecting
 * column 0 of each row as an int into a list.
 */
package unnamed;

import java.util.Locale;

public final class ValueTransform implements UnaryFunction {
    public final int mode;

    public ValueTransform(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object obj) {

        switch (mode) {
            case 0: {
                obj = (Boolean) obj;
                // getClass only forces a NullPointerException for null input; the Boolean's own
                // value is ignored.
                obj.getClass();
                return Boolean.TRUE;
            }
            case 1: {
                String str = (String) obj;
                str.getClass();

                // Names starting with "-" or containing a digit are upper-cased; others only get a capital first letter.
                if (!StringUtils.startsWith(str, "-", false)) {
                    // Scans for a digit. Reaching the end without one capitalizes only the first
                    // letter, so foo becomes Foo, while a2dp becomes A2DP and -x becomes -X. An
                    // empty string is returned unchanged.
                    int i = 0;
                    while (true) {
                        if (i < str.length()) {
                            if (Character.isDigit(str.charAt(i))) {
                                break;
                            }
                            i++;
                        } else {
                            if (str.length() > 0) str = CoroutineLauncher.uppercaseChar(str.charAt(0)) + str.substring(1);
                            return str;
                        }
                    }
                }
                String upper = str.toUpperCase(Locale.ROOT);
                str = upper;
                return str;
            }
            case 2: {
                SqlStatement statement = (SqlStatement) obj;
                statement.getClass();
                return statement.step();
            }
            default: {
                SqlStatement statement = (SqlStatement) obj;
                statement.getClass();

                IntList values = new IntList();

                while (true) {
                    boolean hasRow = statement.step();
                    if (!hasRow) {
                        return CoroutineLauncher.toList(values);
                    }

                    // The column is read as a long and narrowed to int by the cast, so values
                    // outside int range wrap.
                    int columnValue = (int) statement.getLong(0);
                    values.add(columnValue);
                }
            }
        }
    }
}
