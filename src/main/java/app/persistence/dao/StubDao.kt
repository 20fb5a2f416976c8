package app.persistence.dao

import app.persistence.BaseDao

abstract class StubDao : BaseDao(1)
