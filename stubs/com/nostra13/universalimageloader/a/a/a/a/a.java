// Stand-in for the disk LRU cache that f (its entry) belongs to: the cache directory and the number of values per entry.
package com.nostra13.universalimageloader.a.a.a.a;

import java.io.File;

final class a {
    final File c;
    final int j;

    a(File directory, int valueCount) {
        this.c = directory;
        this.j = valueCount;
    }
}
