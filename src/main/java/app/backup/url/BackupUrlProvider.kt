package app.backup.url

import us.renbenix.pgnetwork.interceptor.baseurl.BackupUrlsStrategy

/**
 * The url strategy of the analytics api, registered under its host: it asks for no url of its own,
 * so the requests stay on the client's base url, which the server setting gives.
 */
class BackupUrlProvider : BackupUrlsStrategy
