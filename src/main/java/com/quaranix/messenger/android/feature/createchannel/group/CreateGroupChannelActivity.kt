package com.quaranix.messenger.android.feature.createchannel.group

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.createchannel.ContactSelectionFragment
import app.createchannel.group.CreateGroupChannelPresenter
import com.quaranix.fruitcompany.engage.android.R
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.activityScope
import org.koin.core.scope.Scope

/** Creates a group channel: hosts the contact picker, which then asks for the group's name. */
class CreateGroupChannelActivity : AppCompatActivity(), AndroidScopeComponent {

    override val scope: Scope by activityScope()

    val presenter: CreateGroupChannelPresenter by lazy { scope.get() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.createGroupChannelContainer })
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.createGroupChannelContainer, ContactSelectionFragment())
                .commitNow()
        }
    }

    /** The picker starts the name screen from this activity; its answer goes back to the picker. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        supportFragmentManager.fragments.filterIsInstance<ContactSelectionFragment>()
            .forEach { it.onActivityResult(requestCode, resultCode, data) }
    }
}
