/*
 * A Parcelable contract of sixteen no-argument getters that return int, float or boolean values,
 * plus two methods, V and d, that each take an int.
 */
package b8;

import android.os.Parcelable;

public interface b_2 extends Parcelable {
    float B();

    int D();

    float E();

    int I();

    int L();

    int N();

    boolean R();

    int S();

    int U();

    void V(int value);

    int X();

    int a0();

    void d(int value);

    int getOrder();

    int h0();

    int i0();

    float j();

    int v();
}
