package app.password;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.b_2;
import androidx.fragment.app.c0_2;

import com.quaranix.fruitcompany.engage.android.R;
import com.quaranix.messenger.android.feature.settings.password.PasswordFragment;

import hf.Intrinsics;

/**
 * Both types open a new PasswordFragment; type 0 chooses its state, any other type always asks to
 * set a password.
 */
public final class OpenPasswordClickListener implements View.OnClickListener {
    // Selects which of the merged click handlers runs.
    public final int type;
    public final ChannelMapper fragment;

    public OpenPasswordClickListener(ChannelMapper channelMapper, int i) {
        this.type = i;
        this.fragment = channelMapper;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        switch (this.type) {
            case 0: {
                ChannelMapper channelMapper = this.fragment;
                int stable = ChannelMapper.$stable;
                Intrinsics.checkNotNullParameter(channelMapper, "this$0");
                c0_2 fragmentManager = channelMapper.n0();
                b_2 transaction = new b_2(fragmentManager);
                PasswordFragment passwordFragment = new PasswordFragment();
                Bundle bundle = new Bundle();
                // A set password yields DISABLE_PASSWORD, otherwise SET_PASSWORD; the state
                // travels as its enum name, so renaming a constant changes the stored string.
                PasswordFragment.PasswordState passwordState = channelMapper.getViewModel().isPasswordSet() ? PasswordFragment.PasswordState.DISABLE_PASSWORD : PasswordFragment.PasswordState.SET_PASSWORD;
                bundle.putString("key_password_state", passwordState.name());
                passwordFragment.i1(bundle);
                transaction.b(R.id.container, passwordFragment);
                transaction.d("");
                transaction.e();
                return;
            }
            default: {
                ChannelMapper channelMapper = this.fragment;
                int stable = ChannelMapper.$stable;
                Intrinsics.checkNotNullParameter(channelMapper, "this$0");
                c0_2 fragmentManager = channelMapper.n0();
                b_2 transaction = new b_2(fragmentManager);
                PasswordFragment passwordFragment = new PasswordFragment();
                Bundle bundle = new Bundle();
                // This literal must equal the SET_PASSWORD constant's name, since case 0 passes
                // that name under the same key.
                bundle.putString("key_password_state", "SET_PASSWORD");
                passwordFragment.i1(bundle);
                transaction.b(R.id.container, passwordFragment);
                transaction.d("");
                transaction.e();
                return;
            }
        }
    }
}
