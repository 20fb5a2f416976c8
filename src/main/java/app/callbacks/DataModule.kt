package app.callbacks

import androidx.appcompat.widget.v_2
import com.quaranix.messenger.android.feature.common.EnforceAppUpdateActivity
import java.util.HashSet
import kotlin.reflect.KClass

object DataModule {
    /**
     * Registers ScopedStringProvider as a Single String definition inside the
     * EnforceAppUpdateActivity scope, with no secondary types, then records that scope qualifier
     * in e.
     */
    val appModule: ik.a_2 = hj.j_2.c {
        val qualifier = kk.c_2(EnforceAppUpdateActivity::class)
        val scopeDsl = v_2(qualifier, this.f)
        val definition = ScopedStringProvider
        val options = fk.d_2(false, false)
        val scopeQualifier = scopeDsl.n as kk.a_2
        val list = emptyList<KClass<*>>()
        val kind = fk.c_2.Single
        val beanDefinition = fk.a_2(scopeQualifier, String::class, null, definition, kind, list, options)
        w8.n5_2.a(scopeDsl.o as HashSet<*>, beanDefinition)
        this.e.add(qualifier)
        Unit
    }
}
