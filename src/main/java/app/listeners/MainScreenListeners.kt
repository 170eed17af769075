package app.listeners

/*
 * MainActivity builds its drawer, toolbar, banner, search and copy-bar listeners under these names;
 * each is a kind of a shared multi-kind listener.
 */

/** Kind 1: the storage card opens the internal storage. */
typealias BannerClickListener = ProgressCancelClickListener

/** Kind 1: clears the clipboard and hides the copy bar. */
typealias CancelCopyClickListener = ClickActionListener

/** Kind 1: opens the Downloads folder. */
typealias DownloadsClickListener = NavActionClickListener

/** Default kind: feedback mail. */
typealias FeedbackClickListener = PasteClickListener

/** Kind 2: "Coming Soon!". */
typealias LanguageClickListener = ShortcutClickListener

/** Kind 0: opens the internal storage. */
typealias MainStorageClickListener = DrawerClickListener

/** Default kind: the developer's page on Play. */
typealias MoreAppsClickListener = ActionClickListener4

/** Default kind: opens the drawer. */
typealias NavigationClickListener = FileDetailsClickListener2

/** Default kind: rate the app on Play. */
typealias RateUsClickListener = FileDetailsClickListener

/** Kind 1: opens the recycle bin. */
typealias RecycleBinClickListener = FavoriteToggleClickListener

/** Default kind: opens the premium screen. */
typealias RemoveAdClickListener = OverflowMenuClickListener

/** Kind 0: the search box click. */
typealias SearchClickListener = MenuClickListener

/** Kind 1: shares the app. */
typealias ShareAppClickListener = OptionsMenuClickListener
