package app.persistence.dao

import app.persistence.BaseDao

abstract class StubAltDao : BaseDao(1)
