/*
 * Tests whether a string is absent from the repository's string set, returning true when
 * getStrings() does not contain it.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class NotContainsPredicate implements Function1 {
    public final int kind;
    public final StringSetSource repository;

    public NotContainsPredicate(StringSetSource stringSetRepository, int kind) {
        this.kind = kind;
        this.repository = stringSetRepository;
    }

    @Override
    public final Object invoke(Object object) {
        int selector = kind;
        StringSetSource repo = repository;

        String key = (String) object;
        boolean contains;
        // Kind 0, kind 1 and any other value run the same test; the key is null-checked through
        // getClass(), and getStrings() is called on every invocation.
        switch (selector) {
            case 0:
            default: {
                key.getClass();
                contains = repo.getStrings().contains(key);
                break;
            }
            case 1: {
                key.getClass();
                contains = repo.getStrings().contains(key);
            }
        }

        return !contains;
    }
}
