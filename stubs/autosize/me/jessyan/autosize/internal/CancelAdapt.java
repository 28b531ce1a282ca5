// Stand-in for AndroidAutoSize's me.jessyan.autosize.internal.CancelAdapt: marks a page that keeps the system density.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
