package com.example.mojeprvniaplikace

/**
 * The home screen is either still loading or holds its loaded data.
 */
sealed interface HomeUiState {
    data class Success(
        val homeData: HomeData
    ) : HomeUiState

    object Loading : HomeUiState
}
