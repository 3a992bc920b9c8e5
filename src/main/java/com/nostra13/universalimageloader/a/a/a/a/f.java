package com.nostra13.universalimageloader.a.a.a.a;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

/**
 * Each instance keeps one length per index in c, sized from a_3.j when built, so a() and the
 * parser always use the same count.
 */
final class f {
    final a a_3;
    final String b;
    final long[] c;
    boolean d;
    d e;
    long f;

    f(a cache, String str) {
        this.a_3 = cache;
        this.b = str;
        this.c = new long[cache.j];
    }

    // Lengths as written to the journal, each preceded by a space.
    public String a() {
        StringBuilder stringBuilder = new StringBuilder();
        for (long append : this.c) {
            stringBuilder.append(' ').append(append);
        }
        return stringBuilder.toString();
    }

    // Parses the lengths from a journal line; the count must match the cache's value count.
    private void a(String[] strArr) throws IOException {
        if (strArr.length != this.a_3.j) {
            throw b(strArr);
        }
        int i = 0;
        try {
            while (i < strArr.length) {
                // If a later field is not a number, the slots already parsed keep their new values
                // and c is not restored.
                this.c[i] = Long.parseLong(strArr[i]);
                i++;
            }
        } catch (NumberFormatException e) {
            throw b(strArr);
        }
    }

    /**
     * Always throws, so each "throw b(...)" only marks the path as ending.
     */
    private IOException b(String[] strArr) throws IOException {
        throw new IOException("unexpected journal line: " + Arrays.toString(strArr));
    }

    /**
     * Key "k" and index 1 give "k.1" under a_3.c, and b(1) gives "k.1.tmp".
     */
    public File a(int i) {
        return new File(this.a_3.c, this.b + "." + i);
    }

    public File b(int i) {
        return new File(this.a_3.c, this.b + "." + i + ".tmp");
    }
}
