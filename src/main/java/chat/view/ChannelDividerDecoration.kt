package chat.view

import android.content.Context
import androidx.recyclerview.widget.DividerItemDecoration

/** The thin line between the rows of the channel list. */
class ChannelDividerDecoration(context: Context) : DividerItemDecoration(context, VERTICAL)
