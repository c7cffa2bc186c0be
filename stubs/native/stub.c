/* Stand-in for the GCloud player's native libraries abase, TDataMaster and gcloud: empty, so that System.loadLibrary finds them. */
