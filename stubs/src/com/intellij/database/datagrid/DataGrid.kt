// Stand-in for the database grid.
package com.intellij.database.datagrid

import com.intellij.openapi.Disposable

interface DataGrid : Disposable
