/*
 * Makes every implementer resolve dependencies from MyLibrary's private Koin application instead
 * of the global Koin context.
 */
package com.pridalia.statisticslibrarybin.di

import org.koin.core.Koin
import org.koin.core.component.KoinComponent

interface MySdkKoinComponent : KoinComponent {
    override fun getKoin(): Koin {
        return MyLibrary.koinApp.koin
    }
}
