// Stand-in for an interface of the StartApp SDK (obfuscated name kept): a source of one value,
// implemented by com.startapp.a.c_2.
package com.startapp.a;

public interface b_2 {

    double a();
}
