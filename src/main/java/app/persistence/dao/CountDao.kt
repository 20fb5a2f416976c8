package app.persistence.dao

import app.persistence.BaseDao

abstract class CountDao : BaseDao(1) {
    abstract fun latestMessages(senderId: String?): Int

    abstract fun countForSender(senderId: String?): Int
}
