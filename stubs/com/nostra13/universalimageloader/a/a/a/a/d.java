// Stand-in for the disk LRU cache's entry editor (a type only here).
package com.nostra13.universalimageloader.a.a.a.a;

final class d {
}
