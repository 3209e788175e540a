package visuals

import app.jalnezo.lambdas.ActionsEntryPoint

/** The visuals tab's entry point, under the name the tab casts its component to. */
typealias VisualsEntryPoint = ActionsEntryPoint
