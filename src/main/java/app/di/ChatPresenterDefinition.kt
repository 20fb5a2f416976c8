/*
 * Supplies a ChatPresenter whose only constructor argument Koin resolves by type.
 */
package app.di

import app.navigation.ChatPresenter
import org.koin.core.definition.Definition

val ChatPresenterDefinition: Definition<ChatPresenter> = {
        ChatPresenter(get())
    }
