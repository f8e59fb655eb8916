/*
 * Wires Koin dependencies so the feedback view model receives one shared repository, itself built
 * on one shared service.
 */
package app.di.modules

import app.feedback.FeedbackRepository
import app.data.repository.api.FeedbackService

import com.viewmodel.feedback.FeedbackViewModel

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val viewModelModule = module {
    viewModel { FeedbackViewModel(get<FeedbackRepository>()) }
}

val repositoryModule = module {
    single { FeedbackService() }
    single { FeedbackRepository(get<FeedbackService>()) }
}

/**
 * Load both together, because the view model's repository comes from repositoryModule.
 */
val modules = listOf(viewModelModule, repositoryModule)

object AppModules {
    fun getModules() = modules
}
