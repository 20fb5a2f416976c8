package app.channel.di

import app.analytics.BaseFragment

/** The channels tab as HomeActivity holds it. */
abstract class ChannelListPresenter : BaseFragment()
