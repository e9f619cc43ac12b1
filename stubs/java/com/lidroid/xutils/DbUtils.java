// Stand-in for xUtils 2 (com.lidroid.xutils): DbUtils is only a field type in this app's callers, never used.
package com.lidroid.xutils;

public class DbUtils {
}
